package com.galbemex.app.ui.shell
