package app.poslog2

/**
 * Server the positioning log is sent to.
 *
 * The hosts are settings: [baseUrl] is empty until the app sets it, and a session without a base
 * URL keeps its log files on disk instead of sending them.
 */
enum class PosLogEnvironment {
    DEVELOP,
    PRODUCTION;

    /** Base URL of the log server of this environment; empty when not set. */
    @JvmField
    var baseUrl: String = ""

    /** Key sent with every upload to this environment's server; empty when not set. */
    @JvmField
    var apiKey: String = ""
}
