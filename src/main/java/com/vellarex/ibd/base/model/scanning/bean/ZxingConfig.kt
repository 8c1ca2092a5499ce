package com.vellarex.ibd.base.model.scanning.bean

import com.vellarex.ibd.base.model.R
import java.io.Serializable

/** 描述：扫码页的配置，以 extra "zxingConfig" 传给 CaptureActivity；颜色为颜色资源 id。 */
class ZxingConfig : Serializable {
    /** false: QR codes only; true: bar codes too. */
    var isDecodeBarCode = true
    var isShowbottomLayout = true
    var isShowAlbum = true
    var isPlayBeep = true
    var isShake = true
    var reactColor = R.color.scanLineColor
    var frameLineColor = R.color.scanLineColor
    var scanLineColor = R.color.scanLineColor
}
