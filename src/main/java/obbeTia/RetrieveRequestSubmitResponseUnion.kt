package obbeTia

/**
 * Tag values stored in RetrieveRequestSubmitResponse.responseType; 0 means no member.
 */
class RetrieveRequestSubmitResponseUnion private constructor() {
  companion object {
    const val NONE: Byte = 0
    const val RetrieveRequestSubmitSuccess: Byte = 1
    const val Failure: Byte = 2
  }
}
