package r9

/** Data handed on with a message. */
class o
