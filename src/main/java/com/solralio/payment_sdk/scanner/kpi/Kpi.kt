/*
 * Records start and end times for named operations in one shared instance and broadcasts KPI
 * results. start stores a KpiData under a name, and end stamps its end time, removes it and
 * returns it, so a second end returns null.
 */
package com.solralio.payment_sdk.scanner.kpi

import android.content.Context
import android.content.Intent
import com.solralio.payment_sdk.scanner.fromNanoToMillis
import kotlin.lazy

class Kpi private constructor() {

    companion object {
        private const val TAG = "Kpi"

        /**
         * Holder.INSTANCE is created on first access to instance, and lazy's default mode
         * synchronizes that access.
         */
        private val instanceDelegate = lazy { Holder.INSTANCE }
        val instance: Kpi by instanceDelegate

        /**
         * Notify Verilytics with KPI data
         */
        fun notifyVerilytics(
            kpiName: String,
            success: Boolean,
            kpiDuration: Long,
            failureReason: String,
            context: Context,
        ) {
            val intent = Intent().apply {
                action = "com.solralio.verilyticsservice.KPI_RESULT"
                putExtra("kpi_success", success)
                putExtra("kpi_name", kpiName)
                putExtra("kpi_duration", kpiDuration)
                putExtra("kpi_reason", failureReason)
            }
            // Only receivers holding this permission get the broadcast.
            context.sendBroadcast(intent, "com.solralio.permission.VERILYTICS_KPI_RECEIVE")
        }
    }

    /**
     * This is a plain HashMap with no locking, and a repeated start overwrites the earlier entry.
     */
    private val kpiMap = HashMap<String, KpiData>()

    private object Holder {
        val INSTANCE = Kpi()
    }

    fun start(name: String) {
        kpiMap[name] = KpiData(name, fromNanoToMillis(System.nanoTime()))
    }

    /**
     * Returns null if the name was never started or has already ended.
     */
    fun end(name: String): KpiData? {
        val kpi = kpiMap[name]
        kpi?.endTime = fromNanoToMillis(System.nanoTime())
        kpiMap.remove(name)
        return kpi
    }

    fun contains(name: String) = kpiMap.containsKey(name)

    fun clear() = kpiMap.clear()
}
