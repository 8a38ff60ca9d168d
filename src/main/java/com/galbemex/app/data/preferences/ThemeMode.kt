package com.galbemex.app.data.preferences

/** The theme the user picked; SYSTEM follows the device's dark-mode setting. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
