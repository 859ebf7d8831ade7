// Stand-in for the app's own backend, which can't be had here. Test archives are not stored: they
// are built on request from the unpacked folder, password-protected the way the app's extractor
// (zip4j with the settings' assetPwd) expects.
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.File
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

object AssetZip {
    /**
     * Zips every file under [folder] as "[entryRoot]/relative/path", each entry AES-256 encrypted
     * with [password].
     */
    fun build(
        folder: File,
        entryRoot: String,
        password: String,
    ): ByteArray {
        val files = folder.walkTopDown().filter { it.isFile }.sortedBy { it.relativeTo(folder).invariantSeparatorsPath }
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes, password.toCharArray()).use { zip ->
            for (file in files) {
                val params = ZipParameters().apply {
                    fileNameInZip = "$entryRoot/${file.relativeTo(folder).invariantSeparatorsPath}"
                    compressionMethod = CompressionMethod.DEFLATE
                    isEncryptFiles = true
                    encryptionMethod = EncryptionMethod.AES
                    aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
                    lastModifiedFileTime = file.lastModified()
                }
                zip.putNextEntry(params)
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }
}
