/*
 * Declares no methods, so implementing it adds only a type marker.
 */
package com.alsavio.custom;

public interface InterfacePlayerPrepare {

}
