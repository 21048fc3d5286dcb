package com.example.aiagent

/** 消息数据类 */
data class Message(val role: String, val content: String)
