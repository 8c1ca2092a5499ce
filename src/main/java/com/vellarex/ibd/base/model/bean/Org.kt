package com.vellarex.ibd.base.model.bean

/** 描述：用户所属单位。 */
data class Org(val orgId: String, val orgName: String?)
