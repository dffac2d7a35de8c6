/*
 * Empty event type; posting an instance signals a save request by type alone.
 */
package com.jalvevex.jupengyou.activity.web.EventBus;

public class saveImageEventbus {
}
