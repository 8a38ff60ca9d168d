package com.galbemex.app.ui.features.help

/** The buckets the FAQ is grouped under; the chips show [label]. */
enum class HelpTopic {
    Matches,
    Wallet,
    Teams,
    Account;

    val label: String get() = name
}
