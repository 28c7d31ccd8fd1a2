/*
 * A request sent to the messaging API, named in the errors that its response can carry.
 */
package app

interface ApiRequest
