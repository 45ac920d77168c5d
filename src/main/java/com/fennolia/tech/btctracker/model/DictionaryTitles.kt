/*
 * Wraps a list of DicDetails entries in a single object.
 */
package com.fennolia.tech.btctracker.model

data class DictionaryTitles(val titles: List<DicDetails>)
