// Stand-in for datatransport's CCT backend factory: the backend class that the backend registry instantiates by name.
package com.google.android.datatransport.cct;

/**
 * Empty here, while the datatransport factory implements create to build the CCT backend.
 */
public class CctBackendFactory {
}
