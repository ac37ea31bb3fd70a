package fa

/** An in-app message. */
data class h_2(val text: String)
