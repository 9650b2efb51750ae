/*
 * Declares a JAX-WS SOAP contract for read-only lookups of app domains and shops. The CXF
 * annotations carry each operation's description into the generated WSDL.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.domain.AppDomain;
import de.fenrorel.domain.Shop;

import java.util.List;

import javax.jws.WebService;

import org.apache.cxf.annotations.WSDLDocumentation;

@WebService
@WSDLDocumentation("Webservice that offers methods for handling AppDomains")
public interface AppDomainWebService {

    @WSDLDocumentation("Returns all AppDomains ordered by id")
    List<AppDomain> getAppDomains();

    @WSDLDocumentation("Returns all Shops ordered by id")
    List<Shop> getShops();
}
