package com.vellarex.ibd.webview

/** 描述：页面模式。Interactive：可交互页面（启用 JavaScript 与 DOM Storage，可注册 JS 桥）。 */
enum class PageMode { Interactive }
