package pt.dorririx.zsrestmobile.helpers

/**
 * Removes the start and end sentinels from raw track reads.
 */
class TrackCleaner {

    companion object {
        /**
         * Strip the leading/trailing sentinels on a raw track string.
         *
         * @param content The track payload including sentinels (`%…?` or `;…?`).
         * @param track   Either 1 (TRACK 1) or 2 (TRACK 2).
         * @return The track body without sentinels.
         */
        fun removeSentinels(content: String?, track: Int): String {
            // Null or empty content returns an empty string whatever the track.
            var result = ""
            if (!content.isNullOrEmpty()) {
                var startIndex = ""
                var endIndex = "?"

                // Any other track uses empty sentinels, so the first and last characters are dropped
                when (track) {
                    1 -> startIndex = "%"
                    2 -> startIndex = ";"
                    else -> endIndex = ""
                }

                result = content

                // Each sentinel is dropped at most once and only if present, e.g. on track 2
                // ";1234?" becomes "1234" while "1234" stays unchanged.
                if (result.startsWith(startIndex)) {
                    result = result.drop(1)
                }
                if (result.endsWith(endIndex)) {
                    result = result.dropLast(1)
                }
            }
            return result

        }
    }


}
