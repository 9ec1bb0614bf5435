/*
 * Holds one connection cell's state, an optional uid and type, and a list of other cell states;
 * the constructor values replace the field defaults in init.
 */
package cn.v6.garnetro.widgets.phone.connect

import java.util.ArrayList

class ConnectCellState(cellState: CellState, uid:String? = null, tag:ArrayList<ConnectCellState>?, type:String? = null){
    var cellState = CellState.NORMAL
    var uid: String? = null
    var tag: ArrayList<ConnectCellState>? = arrayListOf()
    var type: String? = null

    init {
        this.cellState = cellState
        this.uid = uid
        this.tag = tag
        this.type = type
    }

    enum class CellState {
        NORMAL, PUBLISH, PLAY, EMPTY
    }
}
