/**
 * Places this package's global elements and types in one namespace.
 */
@XmlSchema(namespace = "http://melvezo.com/service/miniswitch/")
package com.melvezo.service.miniswitch;

import javax.xml.bind.annotation.XmlSchema;
