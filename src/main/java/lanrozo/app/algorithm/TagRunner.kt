package lanrozo.app.algorithm

/**
 * Base of the runners that ask the server about hashtags and keep the answer in the database.
 */
abstract class TagRunner
