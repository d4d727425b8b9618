/*
 * Serializable parent type shared by config classes; declares no members.
 */
package com.dranetec.sdk.config;

import java.io.Serializable;

public class BaseConfig implements Serializable {
}
