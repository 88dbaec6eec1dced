<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Map page of a work file (MapAction.showMap for a city, showWorldMap for the world/map area):
     the work's map files and the chosen file's points as a list. --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<%@ include file="common/header.jspf" %>
<s:set var="mapPath" value="#request['javax.servlet.forward.servlet_path']"/>
<%@ include file="common/map.jspf" %>
<s:if test="cityBreadcrumb.existPrefecture">
<p><a href="<s:url value="/maplist" includeParams="get"/>"><s:text name="citydata.map.show.list"/></a></p>
</s:if>
<%@ include file="common/regions.jspf" %>
</body>
</html>
