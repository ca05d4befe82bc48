/*
 * An empty final class that declares no resource ids at all.
 */
package com.velvanor.resources;

public final class ReservedResources {
    
}
