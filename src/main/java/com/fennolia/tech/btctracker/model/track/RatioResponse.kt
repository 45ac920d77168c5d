/*
 * Groups coin entries, minute values and notifTypeModel entries in one response.
 */
package com.fennolia.tech.btctracker.model.track

data class RatioResponse(
    var coinList: List<KeyValueModel>,
    var minute: List<Long>,
    var notificationType: List<notifTypeModel>
)
