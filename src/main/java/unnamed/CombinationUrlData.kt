package unnamed

import com.quararo.core.domain.analysis.WebPageShowEnum
import com.quararo.core.domain.analysis.WebPageTypeEnum

/**
 * 组合 URL 数据
 */
data class CombinationUrlData(
    val type: WebPageTypeEnum,
    val url: String,
    var show: WebPageShowEnum = WebPageShowEnum.UNKNOWN
)
