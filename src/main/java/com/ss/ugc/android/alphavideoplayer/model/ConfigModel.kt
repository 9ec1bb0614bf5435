/*
 * Gson-mapped layout config with optional landscape and portrait entries, each holding a path and
 * an align mode.
 */
package com.ss.ugc.android.alphavideoplayer.model

import com.google.gson.annotations.SerializedName

class ConfigModel {
    @SerializedName("landscape")
    var landscapeItem: Item? = null
    @SerializedName("portrait")
    var portraitItem: Item? = null

    class Item {
        @SerializedName("path")
        var path: String? = null
        /**
         * The align mode stays 0 when the JSON omits "align".
         */
        @SerializedName("align")
        var alignMode: Int = 0
    }
}
