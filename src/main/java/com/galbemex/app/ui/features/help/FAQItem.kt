package com.galbemex.app.ui.features.help

/** @param topic the bucket the question reads under. */
data class FAQItem(val topic: HelpTopic, val question: String, val answer: String)
