/*
 * Process-wide holder for the latest socket coin data and an optional RecyclerView, shared through
 * companion fields.
 */
package com.fennolia.tech.btctracker.constants

import androidx.recyclerview.widget.RecyclerView
import com.fennolia.tech.btctracker.model.socketDataModel.CoinDataSocketResponse

class CoinDataInfoList {
    companion object {
        var socketData: List<CoinDataSocketResponse> = ArrayList()
        var recyclerView: RecyclerView? = null
    }
}
