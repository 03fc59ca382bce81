package unnamed

import com.blankj.utilcode.util.Utils

/**
 * The stored download tasks, kept through VideoDownloadDao. A task added here is queued and
 * handed to DownloadTaskManager, which downloads it.
 */
class TaskDatabase private constructor() {

    private val dao = VideoDownloadDao(Utils.getApp())

    companion object {
        private val single by lazy { TaskDatabase() }

        @JvmStatic
        fun getInstance() = single
    }

    /** A task with the id of a stored one replaces it, and a running download of it restarts. */
    fun addTask(info: DownloadTaskInfo) {
        info.taskState = -1
        info.downloadTime = System.currentTimeMillis()
        updateTask(info)
        DownloadTaskManager.getInstance().start(info)
    }

    @Suppress("UNCHECKED_CAST")
    fun getAllTasks(): List<DownloadTaskInfo> =
        (dao.downloadInfos as List<DownloadTaskInfo>?) ?: emptyList()

    fun queryAllTasks(callback: (List<DownloadTaskInfo>) -> Unit) {
        callback(getAllTasks())
    }

    fun updateTask(info: DownloadTaskInfo) {
        dao.upsertDownloadInfo(info)
    }

    /** Stops the task's download if it runs, and forgets the task; its files stay. */
    fun deleteTask(info: DownloadTaskInfo) {
        DownloadTaskManager.getInstance().stop(info.fileHash)
        dao.deleteDownloadInfo(info)
    }
}
