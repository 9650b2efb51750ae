/*
 * Declares the read-only SOAP contract client applications call to fetch their configuration.
 */
package de.fenrorel.config.webservice;

import de.fenrorel.config.domain.ConfigKey;
import de.fenrorel.config.domain.context.AppInstanceContext;

import java.util.Collection;

import javax.jws.WebParam;
import javax.jws.WebService;

import org.apache.cxf.annotations.WSDLDocumentation;

@WebService
@WSDLDocumentation("Webservice for clients that want to use the config service for managing their application config")
public interface ConfigReadWebService {

    /**
     * Each returned ConfigKey carries the entries active for the given project name combined with
     * the caller's instance context.
     */
    @WSDLDocumentation("Returns all config entries that are active for the requesting project instance")
    Collection<ConfigKey> getActiveConfigEntriesForProject(@WebParam(name = "projectName") String projectName,
            @WebParam(name = "appInstanceContext") AppInstanceContext appInstanceContext);
}
