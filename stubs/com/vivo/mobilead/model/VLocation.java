// Stand-in for the vivo ad SDK, which no registry serves: only what the app calls.
package com.vivo.mobilead.model;

public class VLocation {
}
