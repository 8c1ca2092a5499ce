/*
 * Holds startup tasks until start runs them one at a time in order, each wrapped so that its
 * onDone advances the chain. The started flag decides between queueing a task and running it at
 * once. Tasks arriving after start run alone, outside the chain.
 */
package com.vellarex.ibd.base.model.privacy

import com.vellarex.ibd.base.model.util.LogUtil

/**
 * 描述：同意隐私政策后才执行的启动任务。各模块在 onCreate 中登记，HostApplication 在同意后调用 start：
 * 任务按 order 从小到大依次执行，异步任务调用 onDone 后才开始下一个。start 只执行一次，之后登记的任务立即执行。
 */
object PostConsentStartup {

    private class Task(val order: Int, val name: String, val run: (onDone: () -> Unit) -> Unit)

    private val tasks = ArrayList<Task>()
    private var started = false

    fun register(order: Int, name: String, task: () -> Unit) {
        registerAsync(order, name) { onDone -> task(); onDone() }
    }

    fun registerAsync(order: Int, name: String, task: (onDone: () -> Unit) -> Unit) {
        val t = Task(order, name, task)
        if (started) {
            runTask(t) {}
        } else {
            tasks.add(t)
        }
    }

    @JvmStatic
    fun start() {
        if (started) return
        started = true
        // sortedBy is stable, so tasks with equal order run in the order they were registered.
        val queue = tasks.sortedBy { it.order }.toMutableList()
        tasks.clear()
        runNext(queue)
    }

    private fun runNext(queue: MutableList<Task>) {
        val task = queue.removeFirstOrNull() ?: return
        runTask(task) { runNext(queue) }
    }

    /** A failing task is logged and the chain goes on; onDone counts once. */
    private fun runTask(task: Task, next: () -> Unit) {
        var done = false
        // done stops a task that calls onDone twice, or throws after calling it, from starting the
        // next task again.
        val onDone = { if (!done) { done = true; next() } }
        try {
            task.run(onDone)
        } catch (e: RuntimeException) {
            LogUtil.w("startup task ${task.name} failed: $e")
            onDone()
        }
    }
}
