package com.ralsanix.model;

/**
 * Declares no fields or methods; UpdateSettingsParams only carries a reference to it.
 */
public class ConnectedAccount {
}
