/*
 * Declares a marker interface with no members, so implementing it adds no methods.
 */
package com.obleren.iaso

interface GPSFragmentListener
