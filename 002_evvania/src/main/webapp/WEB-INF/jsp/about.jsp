<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- About page (HomeAction.showAboutUs). --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<meta charset="UTF-8">
<title><s:text name="citydata.about.title"/> | CityData</title>
</head>
<body>
<%@ include file="common/header.jspf" %>
<h1><s:text name="citydata.about.title"/></h1>
<p><s:text name="citydata.about.text"/></p>
<ul>
	<li><a href="<s:property value="linkDataUrl"/>"><s:text name="citydata.about.linkdata"/></a></li>
	<li><a href="<s:property value="appLinkDataUrl"/>"><s:text name="citydata.about.app"/></a></li>
	<li><a href="<s:property value="userLinkDataUrl"/>"><s:text name="citydata.about.user"/></a></li>
	<li><a href="<s:property value="linkdataTutorialUrl"/>"><s:text name="citydata.tutorial"/></a></li>
</ul>
<p><a href="<s:url value="/"/>"><s:text name="citydata.back.home"/></a></p>
</body>
</html>
