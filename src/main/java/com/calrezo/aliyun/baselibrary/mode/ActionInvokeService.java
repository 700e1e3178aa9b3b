/*
 * Describes a service call on a device: a target uri plus a nested ParamsBean that names the
 * device id, the service name and its arguments. The toString methods nest, so logging the outer
 * object also prints the params.
 */
package com.calrezo.aliyun.baselibrary.mode;

public class ActionInvokeService {

    private String uri;
    private ParamsBean params;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "ActionInvokeService{" +
                "uri='" + uri + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Carries the call arguments. serviceArgs is typed Object, so any value can be attached
     * without a cast here, and its own toString is what appears in the printout.
     */
    public static class ParamsBean {

        private String iotId;
        private String serviceName;
        private Object serviceArgs;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public Object getServiceArgs() {
            return serviceArgs;
        }

        public void setServiceArgs(Object serviceArgs) {
            this.serviceArgs = serviceArgs;
        }

        @Override
        public String toString() {
            return "ParamsBean{" +
                    "iotId='" + iotId + '\'' +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceArgs=" + serviceArgs +
                    '}';
        }
    }

}
