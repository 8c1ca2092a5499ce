package com.vellarex.customize.bus.http.bean

/** 发票详情中的一张发票；页面未读取字段 */
class InvoiceDetailTicket

/** 发票详情中的红冲记录；页面未读取字段 */
class InvoiceRedInfo
