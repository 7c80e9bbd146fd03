package lib.lannovik.aichatbot.ui
