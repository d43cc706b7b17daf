package com.sdk.core.service.client;

/**
 * The send settings a SendPolicy is made from; the policies keep it and decide from time alone.
 */
public class PolicyConfig {
}
