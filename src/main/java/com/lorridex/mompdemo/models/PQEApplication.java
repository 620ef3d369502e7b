/*
 * Models one PQE application as a plain data holder with no logic of its own. It keeps text fields
 * for the ID, the requested and allowed allocation volumes, the certificate number and two status
 * strings, plus one Contractor and one Project. The constructor sets every field, and each getter
 * or setter reads or replaces one field, without any checking or conversion.
 */
package com.lorridex.mompdemo.models;

public class PQEApplication {

    String ApplicationId;

    /**
     * Volumes are kept as text, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    String RequestedAllocationVolume;

    String AllowedAllocationVolume;

    String PQECertificateNumber;

    /**
     * Both references are stored as given, so changes to the returned objects affect every holder
     * of them.
     */
    Contractor contractor;
    Project project;
    String StatusReason,WorkflowStatus;

    /**
     * Workflow status comes seventh and status reason eighth, which is the reverse of their
     * declaration order. Both are Strings, so swapping them still compiles.
     */
    public PQEApplication(String applicationId, String requestedAllocationVolume, String allowedAllocationVolume, String PQECertificateNumber, Contractor contractor, Project project, String workflowStatus, String statusReason) {
        ApplicationId = applicationId;
        RequestedAllocationVolume = requestedAllocationVolume;
        AllowedAllocationVolume = allowedAllocationVolume;
        // This line needs this. because the parameter has the field's exact name. The other fields
        // differ from their parameters by a capital letter.
        this.PQECertificateNumber = PQECertificateNumber;
        this.contractor = contractor;
        this.project = project;
        StatusReason = statusReason;
        WorkflowStatus = workflowStatus;
    }

    public String getApplicationId() {
        return ApplicationId;
    }

    public void setApplicationId(String applicationId) {
        ApplicationId = applicationId;
    }

    public String getRequestedAllocationVolume() {
        return RequestedAllocationVolume;
    }

    public void setRequestedAllocationVolume(String requestedAllocationVolume) {
        RequestedAllocationVolume = requestedAllocationVolume;
    }

    public String getAllowedAllocationVolume() {
        return AllowedAllocationVolume;
    }

    public void setAllowedAllocationVolume(String allowedAllocationVolume) {
        AllowedAllocationVolume = allowedAllocationVolume;
    }

    public String getPQECertificateNumber() {
        return PQECertificateNumber;
    }

    public void setPQECertificateNumber(String PQECertificateNumber) {
        this.PQECertificateNumber = PQECertificateNumber;
    }

    public Contractor getContractor() {
        return contractor;
    }

    public void setContractor(Contractor contractor) {
        this.contractor = contractor;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getWorkflowStatus() {
        return WorkflowStatus;
    }

    public void setWorkflowStatus(String workflowStatus) {
        WorkflowStatus = workflowStatus;
    }

    public String getStatusReason() {
        return StatusReason;
    }

    public void setStatusReason(String statusReason) {
        StatusReason = statusReason;
    }
}
