package com.galbemex.app.ui.features.wallet

/** The wallet's two moves, one panel open at a time. */
enum class MoneyPanel { Add, Withdraw, None }
