package lanrozo.app.errors

/** A backend call that failed, with the failure as its cause. */
class ServerError(cause: Throwable) : Exception(cause.message, cause)
