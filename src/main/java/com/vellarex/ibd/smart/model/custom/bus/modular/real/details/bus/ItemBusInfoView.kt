/*
 * Fills a card with one bus's plate number, the name of its next station and its progress relative
 * to that station. setBusInfo reads everything from the BusPositionOnLineInfo passed in. The when
 * on diffInfo.status returns the status label and, as a side effect, sets or clears the time and
 * distance line.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details.bus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.ibd.smart.model.custom.bus.databinding.ItemLineBusInfoViewBinding
import com.vellarex.ibd.smart.model.custom.bus.event.BusPositionOnLineInfo

class ItemBusInfoView : FrameLayout {

    private lateinit var binding: ItemLineBusInfoViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = ItemLineBusInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setBusInfo(bean: BusPositionOnLineInfo) {
        binding.tvBusPlate.text = bean.busPosition.busNum
        binding.tvStationName.text = bean.diffInfo.nextStationName
        // Status 0 shows time / distance together with a stop count, or the arriving label when
        // diffSeq is 0. Status 1 clears the diff line. Any other status shows time / distance with
        // a passed-stops label built from diffSeq.
        binding.tvStationStatus.text = when (bean.diffInfo.status) {
            0 -> {
                binding.tvDiffInfo.text = "${bean.diffInfo.diffTime} / ${bean.diffInfo.diffDistance}"
                if (bean.diffInfo.diffSeq == 0) {
                    "即将到站"
                } else {
                    "${bean.diffInfo.diffSeq}站"
                }
            }

            1 -> {
                binding.tvDiffInfo.text = null
                "已到站"
            }

            else -> {
                binding.tvDiffInfo.text = "${bean.diffInfo.diffTime} / ${bean.diffInfo.diffDistance}"
                "已过${bean.diffInfo.diffSeq}站"
            }
        }
    }
}
