/*
 * Bundles lists for select boxes; markets reuse the notifTypeModel type.
 */
package com.fennolia.tech.btctracker.model.track

data class SelectBoxResponse(
        var coinList: List<KeyValueModel>,
        var marketList: List<notifTypeModel>,
        var minute: List<Long>?,
        var notificationType: List<notifTypeModel>
)
