package app.quiz.models

/**
 * HSK level. value names the level in URLs, route segments and stored tests (TestEntity.type);
 * label is the level number shown after "HSK".
 */
enum class TestType(val value: String, val label: String) {
    One("hsk1", "1"),
    Two("hsk2", "2"),
    Three("hsk3", "3"),
    Four("hsk4", "4"),
    Five("hsk5", "5"),
    Six("hsk6", "6");

    companion object {
        /** Matches value, name or label, ignoring case. */
        fun fromString(text: String?): TestType? =
            entries.firstOrNull {
                it.value.equals(text, true) || it.name.equals(text, true) || it.label == text
            }

        /** The level with the given number, "1" to "6". */
        fun fromLevel(level: String): TestType? = entries.firstOrNull { it.label == level }
    }
}
