<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Embeddable gadget of a work file (GadgetAction.show): no site menu; its links keep
     request_locale. --%>
<!DOCTYPE html>
<html lang="<s:property value="request_locale"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<s:set var="mapPath" value="'/gadget'"/>
<%@ include file="common/map.jspf" %>
<p><a href="<s:url value="/map" includeParams="get"/>" target="_blank"><s:property value="fileNameWithoutExt"/></a></p>
</body>
</html>
