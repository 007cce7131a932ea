/*
 * Lets MainActivity pass search-box text to the fragment currently shown.
 */
package com.obberex.lxnyy.adapter.listener

interface SearchListener {
    fun onSearch(searchText: String?)
}
