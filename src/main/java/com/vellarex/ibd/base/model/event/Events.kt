package com.vellarex.ibd.base.model.event

/** 关闭页面（code 区分来源）。 */
class ClosePage(val code: Int)

/** 登录失效，需重新登录。 */
class LoginInvalidEvent

/** 位置已刷新。 */
class RefreshLocation(val type: Int)

/** 登录状态变化：1 登录，0 退出，2 用户信息刷新。 */
class UserLoginChangedEvent(val type: Int)

/** 网页内容高度（px）。 */
class WebViewContentHeightEvent(val height: Int)

/** 微信授权结果码。 */
class WxAuthResult(val code: String)

enum class ModifyPassengerStatus { OnStart, OnFinish, OnError, OnSuccess }

/** content：成功时为结果 JSON，失败时为错误信息。 */
class ModifyPassengerStatusEvent(val status: ModifyPassengerStatus, val content: String)
