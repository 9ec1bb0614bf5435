/*
 * Converts the server's progress string to a game status object and converts "row_col" coordinate
 * strings to flat cell indices and back, reading the column count from the SweepManager singleton.
 * The coordinate methods need initSweepGame to have set a nonzero sweepCol; with 0,
 * positionToCoordinates throws ArithmeticException.
 */
package cn.v6.multivideo.sweep

/**
 * SweepHelper 工具类
 */
object SweepHelper {

    /**
     * Both "4" and "5" map to Over, and any other string falls back to Uninitialized.
     */
    fun getSweepGameStatus(progress: String): SweepGameStatus {
        return when (progress) {
            "0" -> {
                SweepGameStatusUninitialized
            }
            "1" -> {
                SweepGameStatusInit

            }
            "2" -> {
                SweepGameStatusOngoing
            }
            "3" -> {
                SweepGameStatusSettlement
            }
            "4" -> {
                SweepGameStatusOver
            }
            "5" -> {
                SweepGameStatusOver
            }
            else -> {
                SweepGameStatusUninitialized
            }
        }
    }

    /**
     * Example with sweepCol 8: "2_3" gives 2 * 8 + 3 = 19. Input without "_" or with non-numeric
     * parts throws.
     */
    fun coordinatesToPosition(coordinates: String): Int {
        val manager = SweepManager.instance
        val sweepCol = manager.sweepCol
        val strings = coordinates.split("_")
        return strings[0].toInt() * sweepCol + strings[1].toInt()
    }

    fun positionToCoordinates(position: Int): String {
        val manager = SweepManager.instance
        val sweepCol = manager.sweepCol
        // Reverses coordinatesToPosition: with sweepCol 8, position 19 gives x = 2, y = 3, so
        // "2_3".
        val x = position / sweepCol
        val y = position % sweepCol
        return String.format("%s_%s", x, y)
    }

}
