package lib.wordbit.aichatbot.ui
