package r7

/** How a message request ended: answered, answered with nothing, or failed with an exception. */
enum class ResultStatus { SUC, FAIL, EXCEPTION }
