#!/usr/bin/env python3
# Stand-in for the app's own backend, which can't be had here: this script (re)generates the
# binary test assets the stub server serves (placeholder PNGs drawn with zlib/struct, the
# stroke-order placeholder GIF and a short MP3 tone made with the Debian `lame` package). Run from
# the repository root:
#   python3 stubs/server/make_assets.py
import math, os, struct, subprocess, tempfile, wave, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "assets")
SIZE = 64
WHITE = (255, 255, 255)

def inside(shape, x, y):
    c = SIZE / 2 - 0.5
    if shape == "circle":
        return (x - c) ** 2 + (y - c) ** 2 <= 24 ** 2
    if shape == "square":
        return 12 <= x < 52 and 12 <= y < 52
    if shape == "triangle":  # apex at the top, base at the bottom
        if not 10 <= y < 54:
            return False
        half = (y - 10) * 22 / 44
        return abs(x - c) <= half
    raise ValueError(shape)

def png(shape, colour):
    rows = b""
    for y in range(SIZE):
        row = bytearray([0])
        for x in range(SIZE):
            row += bytes(colour if inside(shape, x, y) else WHITE)
        rows += bytes(row)
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9))
            + chunk(b"IEND", b""))

def gif(shape, colour):
    # Palette white, colour; a clear code after every two pixels keeps the LZW codes 3 bits wide,
    # so the pixels go in uncompressed.
    pixels = [1 if inside(shape, x, y) else 0 for y in range(SIZE) for x in range(SIZE)]
    codes = [c for i in range(0, len(pixels), 2) for c in [4] + pixels[i:i + 2]] + [5]
    bits = n = 0
    data = bytearray()
    for c in codes:
        bits |= c << n
        n += 3
        while n >= 8:
            data.append(bits & 0xFF)
            bits >>= 8
            n -= 8
    if n:
        data.append(bits)
    blocks = b"".join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    return (b"GIF89a" + struct.pack("<HHBBB", SIZE, SIZE, 0x91, 0, 0) + bytes(WHITE + colour + (0,) * 6)
            + b"," + struct.pack("<HHHHB", 0, 0, SIZE, SIZE, 0) + b"\x02" + blocks + b"\x00;")

PICTURES = {
    "picture1.png": ("circle", (220, 30, 30)),    # red circle ("apple")
    "picture2.png": ("square", (30, 70, 220)),    # blue square ("box")
    "picture3.png": ("triangle", (30, 160, 60)),  # green triangle
}

# Which files each test folder (assets/{type}/{code lowercased}/) holds.
FOLDERS = {
    "hsk3/h31001": ["picture1.png"],
    "hsk3/h31002": ["picture3.png"],
    "hsk3/h32001": ["track1.mp3", "picture1.png", "picture2.png", "picture3.png"],
    "hsk3/h32002": ["track1.mp3"],
    "hsk3/h33001": ["picture2.png"],
    "hsk3/h33002": ["picture1.png"],
    "hsk1/h11001": ["picture1.png", "picture3.png"],
}

def mp3():
    rate, seconds = 22050, 2.5
    with tempfile.TemporaryDirectory() as tmp:
        wav = os.path.join(tmp, "tone.wav")
        out = os.path.join(tmp, "tone.mp3")
        with wave.open(wav, "wb") as w:
            w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
            frames = bytearray()
            n = int(rate * seconds)
            for i in range(n):
                fade = min(1.0, i / 2000, (n - i) / 2000)
                frames += struct.pack("<h", int(12000 * fade * math.sin(2 * math.pi * 440 * i / rate)))
            w.writeframes(bytes(frames))
        subprocess.run(["lame", "--quiet", "-m", "m", "-b", "32", wav, out], check=True)
        with open(out, "rb") as f:
            return f.read()

def main():
    with open(os.path.join(ROOT, "..", "stroke.gif"), "wb") as f:
        f.write(gif("circle", (40, 40, 40)))  # dark grey disc: every character's stroke order
    tone = None
    for folder, files in FOLDERS.items():
        d = os.path.join(ROOT, folder)
        os.makedirs(d, exist_ok=True)
        for name in files:
            if name.endswith(".png"):
                data = png(*PICTURES[name])
            else:
                tone = tone or mp3()
                data = tone
            with open(os.path.join(d, name), "wb") as f:
                f.write(data)

if __name__ == "__main__":
    main()
